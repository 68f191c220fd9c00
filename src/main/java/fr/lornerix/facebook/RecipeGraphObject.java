/*
 * Typed recipe graph object; sharing sets only its url, the recipe page.
 */
package fr.lornerix.facebook;

import com.facebook.model.GraphObject;

public interface RecipeGraphObject extends GraphObject {

    public String getId();
    public void setId(String value);

    public String getUrl();
    public void setUrl(String value);
	
}
