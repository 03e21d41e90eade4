package unnamed;

final class InputItem extends FormItem {
	int maxLength;
	int constraints;

	InputItem(int id, String label, String text, String hint, int maxLength, int constraints) {
		this.id = id;
		this.label = label;
		this.text = text;
		this.hint = hint;
		this.maxLength = maxLength;
		this.constraints = constraints;
	}
}
