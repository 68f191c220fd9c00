package html;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the text of a node that a site definition's XPath selected: the text of its descendants in
 * document order, with a line break after each element that ends a line (isListItem). Attribute
 * and text nodes give their value.
 */
public class FacebookGraphRequests {

	/** Block elements: each one ends a line of the text. */
	private static final List<String> LINE_ELEMENTS = Arrays.asList("li", "p", "div", "br", "tr", "dt", "dd",
			"h1", "h2", "h3", "h4", "h5", "h6", "ul", "ol", "table");

	public boolean isListItem(final Node currentNode) {
		return currentNode instanceof Element
				&& LINE_ELEMENTS.contains(((Element) currentNode).getTagName().toLowerCase(Locale.ROOT));
	}

	/** The selected node's own line break is left to the caller (root true). */
	public String nodeText(final Node node, final boolean root) {
		if (node.getNodeType() == Node.COMMENT_NODE) {
			return "";
		}
		if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.DOCUMENT_NODE) {
			final String value = node.getNodeValue();
			return value == null ? "" : value;
		}
		final StringBuilder text = new StringBuilder();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			text.append(nodeText(child, false));
		}
		if (!root && isListItem(node)) {
			text.append("\n");
		}
		return text.toString();
	}
}
