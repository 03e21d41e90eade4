/*
 * Static factory for form items: each method builds one item type, applies a width and height
 * where the method takes them, and returns it as a FormItem. Each construction is wrapped in a
 * catch-all, so an exception while building yields null instead of propagating, and callers must
 * check the result. getInstance() lazily creates one shared WidgetFactory under the class lock.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class WidgetFactory {
    private static WidgetFactory instance = null;

    private WidgetFactory() {
    }

    /**
     * Synchronized so two threads calling it first at the same time cannot create two instances.
     */
    public static synchronized WidgetFactory getInstance() {
        if (instance == null) {
            instance = new WidgetFactory();
        }

        return instance;
    }

    public static FormItem createTextItem(int id, String label, String text,
        String hint, Font font, String format, int width, int height) {
        // Stays null if the constructor throws; if setWidth or setHeight throws instead, the item
        // is already assigned and is returned only partly sized.
        FormItem item = null;

        try {
            item = new TextItem(id, label, text, hint, font, format);
            item.setWidth(width);
            item.setHeight(height);
        } catch (Exception e) {
        }

        return item;
    }

    public static FormItem createImageItem(int id, String label, Image image,
        String text, String hint) {
        ImageItem item = null;

        try {
            item = new ImageItem(id, label, image, text, hint);
        } catch (Exception e) {
        }

        return item;
    }

    public static FormItem createImageItemUntitled(int id, Image image,
        String text) {
        ImageItem item = null;

        try {
            item = new ImageItem(id, null, text);
        } catch (Exception e) {
        }

        return item;
    }

    public static FormItem createLabelItem(int id, String text, Font font,
        String hint, int height, int width) {
        // Same rule as createTextItem: null only if the constructor fails, otherwise the item is
        // returned even when sizing throws.
        FormItem item = null;

        try {
            item = new LabelItem(id, text, font, null);
            item.setHeight(height);
            item.setWidth(width);
        } catch (Exception e) {
        }

        return item;
    }

    public static FormItem createInputItem(int id, String label, String text,
        String hint, int maxLength, int constraints, int width, int height) {
        FormItem item = null;

        try {
            // maxLength and constraints go straight to the InputItem constructor; width and height
            // are applied only after it succeeds.
            item = new InputItem(id, label, text, hint, maxLength, constraints);
            item.setWidth(width);
            item.setHeight(height);
        } catch (Exception e) {
        }

        return item;
    }

    public static FormItem createToggleItem(int id, boolean checked, int group) {
        ToggleItem item = null;

        try {
            item = new ToggleItem(id, checked, group);
        } catch (Exception e) {
        }

        return item;
    }

    /**
     * No sizing is applied here, unlike the text, label and input factories.
     */
    public static FormItem createToolbar() {
        MapToolbar item = null;

        try {
            item = new MapToolbar();
        } catch (Exception e) {
        }

        return item;
    }

    public static FormItem createButtonItem(Image image, String text) {
        ButtonItem item = null;

        try {
            item = new ButtonItem(null, text);
        } catch (Exception e) {
        }

        return item;
    }

    public static FormItem createTitleItem(int id, String title, String subtitle,
        String hint) {
        TitleItem item = null;

        try {
            item = new TitleItem(id, title, null, null);
        } catch (Exception e) {
        }

        return item;
    }
}
