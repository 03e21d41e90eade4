/*
 * A text-entry form item that adds a maximum length and constraint flags to the base fields.
 */
package unnamed;

final class InputItem extends FormItem {
	int maxLength;
	int constraints;

	InputItem(int id, String label, String text, String hint, int maxLength, int constraints) {
		super(id, label, text, hint);
		this.maxLength = maxLength;
		this.constraints = constraints;
	}
}
