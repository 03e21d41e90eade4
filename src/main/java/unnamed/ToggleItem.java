/*
 * Form item holding only an id, a checked flag and a group number.
 */
package unnamed;

final class ToggleItem extends FormItem {
	boolean checked;
	int group;

	ToggleItem(int id, boolean checked, int group) {
		this.id = id;
		this.checked = checked;
		this.group = group;
	}
}
