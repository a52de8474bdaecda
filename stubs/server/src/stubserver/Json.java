// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A JSON object written in insertion order; values are strings, numbers, booleans, objects or lists of objects. */
class Json {
	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	Json put(String key, Object value) {
		map.put(key, value);
		return this;
	}

	/** The shop's answer head: result "S" or "F", msg, and code. */
	static Json result(boolean ok, String msg) {
		return new Json().put("result", ok ? "S" : "F").put("msg", msg).put("code", ok ? "0000" : "9999");
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		write(sb, this);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Json) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Json) v).map.entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				str(sb, e.getKey());
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			str(sb, v.toString());
		}
	}

	private static void str(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}

	static List<Json> list() {
		return new ArrayList<Json>();
	}
}
