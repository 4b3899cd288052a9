// Stand-in: part of the small Bukkit 1.12 API written for this plug-in; not Bukkit itself.
package org.bukkit;

import java.util.regex.Pattern;

/** Chat colours and formats, written as the section sign and a code character. */
public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
	GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
	WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final Pattern STRIP = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");

	private final char code;
	private final String text;

	ChatColor(char code) {
		this.code = code;
		this.text = new String(new char[] {COLOR_CHAR, code});
	}

	@Override
	public String toString() {
		return text;
	}

	public static String stripColor(String input) {
		if (input == null) {
			return null;
		}
		return STRIP.matcher(input).replaceAll("");
	}

	/** The colour and format codes in force at the end of the text. */
	public static String getLastColors(String input) {
		StringBuilder result = new StringBuilder();
		for (int i = input.length() - 2; i >= 0; i--) {
			if (input.charAt(i) != COLOR_CHAR) {
				continue;
			}
			ChatColor color = getByChar(input.charAt(i + 1));
			if (color == null) {
				continue;
			}
			result.insert(0, color.toString());
			if (color.ordinal() <= WHITE.ordinal() || color == RESET) {
				break;
			}
		}
		return result.toString();
	}

	public static ChatColor getByChar(char code) {
		for (ChatColor c : values()) {
			if (c.code == Character.toLowerCase(code)) {
				return c;
			}
		}
		return null;
	}
}
