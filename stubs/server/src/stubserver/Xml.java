// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

/** Writing XML elements with escaped text. */
class Xml {
	static String tag(String name, Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder("<").append(name).append('>');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<') sb.append("&lt;");
			else if (c == '>') sb.append("&gt;");
			else if (c == '&') sb.append("&amp;");
			else sb.append(c);
		}
		return sb.append("</").append(name).append('>').toString();
	}
}
