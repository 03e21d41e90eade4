package unnamed;

final class TitleItem extends FormItem {
	String subtitle;

	TitleItem(int id, String title, String subtitle, String hint) {
		this.id = id;
		this.label = title;
		this.subtitle = subtitle;
		this.hint = hint;
	}
}
