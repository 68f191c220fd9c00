/*
 * Accepts a DOM node as a list item only when it is an Element whose tag name is exactly the
 * lowercase string "li".
 */
package ralranor.parser;

import html.FacebookGraphRequests;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Filter that only accepts li elements.
 */
public final class ListItemFilter extends FacebookGraphRequests {
	
	@Override
	public final boolean isListItem(final Node currentNode){
		if(!(currentNode instanceof Element) || !((Element)currentNode).getTagName().equals("li")){
			return false;
		}
		return true;
	}	
}
