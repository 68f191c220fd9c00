package fr.lornerix.facebook;

import com.facebook.model.GraphObject;

/*
 * The Response that comes back from the Graph API when the post is made to the Graph 
 */
interface PostResponse extends GraphObject {
	/**
	 * The id of the posted action. ShareRecipeTask treats null as failure.
	 */
	public String getId();
}
