/*
 * Form item whose title is stored as its label, with no text and a separate subtitle.
 */
package unnamed;

final class TitleItem extends FormItem {
	String subtitle;

	TitleItem(int id, String title, String subtitle, String hint) {
		super(id, title, null, hint);
		this.subtitle = subtitle;
	}
}
