package app.recipe.xml;

import app.cookbook.ui.AppLocaleApplier;
import app.cookbook.ui.CookbookDatabaseHelper;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.NameCountPair;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeDraft;
import app.cookbook.ui.RecipeRecord;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.reflect.p_2;

import fr.lornerix.DbImport;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ralranor.importer.AppUtils;

public final class RecipeXmlHandler {
	public DbImport dbImport;   // for access to AppUtils for image path
    public int importMode;

    public boolean savedFlag;
    
    public boolean parsedFlag;

    // indicates whether a valid element was started
    public boolean elementOpen;
    
    // text (value) contained between an opening and closing tag
    public String text;
    
    // string buffer for large amounts of text
    public StringBuilder textBuffer;

    // temporary variables for parsed entity
    public RecipeRecord shoppingList;
    public RecipeData recipe;
    public ArrayList recipeGroups;
    
    // database used for inserting parsed entities
    public p_2 database;
    
    // the current image that is being processed
    public ExportJob currentImage;
    
    // the base path where the XML file is being read from and in which case
    // images will be found in a subfolder
    public String basePath;

    public boolean inComments;
    public boolean inShoppingList;
    
    // copies the image file referenced in the XML to its destination path and
    // returns that path; without a base path the given path is returned unchanged
    public final String resolveImagePath(String path)
    {
        DbImport importer = dbImport;
        if (basePath != null && !path.equals(""))
        {
            String destPath = null;
            File source = null;
            try
            {
            	String fn = "";
            	if (path.indexOf(".") >= 0)
            		fn = path.substring(path.lastIndexOf(".") + 1);
            //get destination path
            	RecipeData recipe = this.recipe;
            	if (path.indexOf(".") >= 0 )
            		destPath = AppUtils.buildImagePath(importer, recipe.name, fn);
            	else
                    destPath = AppUtils.buildDefaultImagePath(recipe, importer);

                //check foldering
                if (!path.trim().startsWith("/"))
                {
                    source = new File(basePath, path);
                }
                else { //absolute path are made relative and other check are made
                    
                    source = new File(basePath, new StringBuilder().append(path.substring(path.lastIndexOf("/") + 1)).append("").toString());
                    if (!source.exists()) {
                        try {source = new File(basePath, "images/" + path.substring(path.lastIndexOf("/") + 1));} catch (Exception e){}
                        if (!source.exists()) {
                            source = new File(path);
                            if (!source.exists()) {
                                //last ressources
                                try {source = new File(basePath, path.substring(path.lastIndexOf("/", path.lastIndexOf("/") - 1) + 1));} catch (Exception ob){}
                            }
                        }
                    }
                }

                //do the copy
                java.nio.file.Files.copy(source.toPath(), new File(destPath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } 
            catch (NoSDCardException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return destPath;
        }
        return path;
    }
    
    // called when a tag is closed; stores the collected text in the
    // entity that is currently being parsed
    public final void endElement(String n, XmlPullParser par)
        throws XmlPullParserException
    {
    	elementOpen = false;
    	// handle closing tags here
        if(n == null) {
        } else if (n.equalsIgnoreCase("title")) {
            recipe.name = text;
        } else if (n.equalsIgnoreCase("preptime")) {
        	recipe.prepTime = text;
        } else if (n.equalsIgnoreCase("cooktime")) {
        	recipe.cookTime = text;
        } else if (n.equalsIgnoreCase("totaltime")) {
        	recipe.totalTime = text;
        	
        } else if (n.equalsIgnoreCase("description")) {
            if(currentImage != null) {
            	// this description tag is a child of an image tag
                currentImage.description  = text;
            } else if(textBuffer != null && textBuffer.length() > 0) {
            	recipe.description = textBuffer.toString();
            } else {
            	// this description tag is a child of a recipe tag
            	recipe.description = text;
            }

        } else if (n.equalsIgnoreCase("ingredient")) {
        	String previous = recipe.ingredients != null ? recipe.ingredients : "";
            if(textBuffer != null && textBuffer.length() > 0) {
            	recipe.ingredients = new StringBuilder( previous.equals("") ? previous : new StringBuilder().append(previous).append("\n").toString()).append(textBuffer.toString()).toString();
            } else {
            	recipe.ingredients = new StringBuilder( previous.equals("") || ( text  == null || text.equals("")) ? previous : new StringBuilder().append(previous).append("\n").toString()).append(text).toString();
            }

        } else if (n.equalsIgnoreCase("recipetext")) {
            if(textBuffer != null && textBuffer.length() > 0) {
            	recipe.directions = textBuffer.toString();
            } else {
            	recipe.directions = text;
            }

        } else if (n.equalsIgnoreCase("url")) {
        	recipe.url = text;
        	
        } else if (n.equalsIgnoreCase("video")) {
        	recipe.videoUrl = text;
        	
        } else if (n.equalsIgnoreCase("imagepath")) {
        	// the default image element whose content has metadata for an image
        	// file that exists and is already on the device.
        	text = text.replaceAll("Mes_Recettes", "MyCookBook");
        	String destPath = resolveImagePath(text);
            recipe.imagePath = destPath;

        } else if (n.equalsIgnoreCase("imageurl")) {
        	recipe.setImageUrl(text);
        	
        } else if (n.equalsIgnoreCase("quantity")) {
        	recipe.quantity = text;
       
        } else if (n.equalsIgnoreCase("lang")) {
            recipe.lang = text;
       
        } else if (n.equalsIgnoreCase("rating")) {
        	try{
        		recipe.rating = Integer.parseInt(text);
        	}catch(NumberFormatException nfe){
        		nfe.printStackTrace();
        	}
       
        } else if (n.equalsIgnoreCase("nutrition")) {
            if(textBuffer != null && textBuffer.length() > 0) {
            	recipe.nutrition = textBuffer.toString();
            } else {
            	recipe.nutrition = text;
            }

        } else if (n.equalsIgnoreCase("comments")) {
            if(inComments) {
                if(textBuffer != null && textBuffer.length() > 0) {
                	recipe.comments = textBuffer.toString();
                } else {
                	recipe.comments = text;
                }
            } else if(inShoppingList) {
                if(textBuffer != null && textBuffer.length() > 0) {
                	shoppingList.comments = textBuffer.toString();
                } else {
                	shoppingList.comments = text;
                }
            }

        } else if (n.equalsIgnoreCase("source")) {
            if(textBuffer != null && textBuffer.length() > 0) {
            	recipe.source = textBuffer.toString();
            } else {
            	recipe.source = text;
            }

        } else if (n.equalsIgnoreCase("li")) {
        	// list items are collected into the text buffer
        	if (text!=null){
            	try{
            		textBuffer.append(text.trim());
            	}catch (OutOfMemoryError e){
            		e.printStackTrace();
            		throw e;
            	}
       		}

        } else if (n.equalsIgnoreCase("category")) {
        	List<ShoppingItem> categoryList = recipe.categories;
        	if (categoryList == null)
        		categoryList = new ArrayList<ShoppingItem>();
        	ShoppingItem ce = new ShoppingItem();
            ce.name = text;
            categoryList.add(ce);
            recipe.categories = categoryList;

        } else if (n.equalsIgnoreCase("tag")) {
        	List<SerializableRecipeRecord> tagList = recipe.tags;
        	if (tagList == null)
        		tagList = new ArrayList<SerializableRecipeRecord>();
        	SerializableRecipeRecord ce = new SerializableRecipeRecord();
            ce.name = text;
            tagList.add(ce);
            recipe.tags = tagList;

        } else if (n.equalsIgnoreCase("group")) {
        	if (recipeGroups == null) {
        		recipeGroups = new ArrayList<RecipeDraft>();
        	}
        	RecipeDraft p = new RecipeDraft();
        	p.name = text;
        	p.type = 1;
            recipeGroups.add(p);

        } else if (n.equalsIgnoreCase("path")) {
        	if(currentImage != null) {
        		text = text.replaceAll("Mes_Recettes", "MyCookBook");
            	// the file path of the current image
            	String destPath = resolveImagePath(text);
                currentImage.imagePath = destPath;
            } 
        } else if (n.equalsIgnoreCase("image")) {
            if(currentImage != null) {
            	// add-to-list method
            	List<ExportJob> imageList = recipe.images;
            	if(imageList == null) 
            		imageList = new ArrayList<ExportJob>(); 
            	imageList.add(currentImage);
            	recipe.images = imageList;
            }
            currentImage = null;
        } else if (n.equalsIgnoreCase("recipe")) {
            inComments = false;
            if(	importMode == 3 ||
            	importMode == 2 ||
            	(importMode == 1 &&
            	!database.I(recipe.name))) {
            	long id = database.t(recipe);
                List<ExportJob> imageList  = recipe.images;
                if(imageList != null && imageList.size() > 0) {
                    Iterator<ExportJob> i = imageList.iterator();
                    while(i.hasNext()) {
                    	database.m(id,(ExportJob)i.next());
                    }
                }
                List<RecipeDraft> groupList = recipeGroups;
                if(groupList != null && groupList.size() > 0) {
                    p_2 db = database;
                    for (RecipeDraft group : groupList) {
                        ContentValues values = new ContentValues();
                        values.put("recipe", Long.valueOf(id));
                        long groupId;
                        if (group.id != null) {
                            groupId = group.id;
                        } else {
                            String groupName = group.name;
                            int groupType = group.type;
                            if (groupName != null) {
                                groupId = db.r0(groupType, groupName);
                                if (groupId < 0L) {
                                    // the group does not exist yet
                                    groupId = db.w(groupName, 0L, 0L, group.order, groupType, 0L, 0L);
                                }
                            } else {
                                groupId = -1L;
                            }
                        }
                        if (groupId >= 0L) {
                            values.put("recipegroup", Long.valueOf(groupId));
                            synchronized ((AppLocaleApplier) db.d) {
                                SQLiteDatabase writableDatabase = ((CookbookDatabaseHelper) db.c).getWritableDatabase();
                                writableDatabase.insertOrThrow("recipes_recipegroups", null, values);
                                p_2.d1(groupId, writableDatabase);
                            }
                        }
                    }
                }
            }
        } else if (n.equalsIgnoreCase("shoppinglist")) {
            inShoppingList = false;
            if(	importMode == 3 ||
            	importMode == 2 ||
            	(importMode == 1 &&
            	!database.H(shoppingList.name))) {
                try {
                	long id = database.x(shoppingList.name,shoppingList.comments,0L,0L,-1L,0L);
                    List<NameCountPair> list  = shoppingList.items;
                    if(list != null && list.size() > 0) {
                        Iterator<NameCountPair> i = list.iterator();
                        while(i.hasNext()) {
                            NameCountPair nan = (NameCountPair)i.next();
                            database.o(id,nan.label,-1L,1,nan.count,true,true);
                        }
                    }
                }
                catch (SQLException e) {
                    throw new XmlPullParserException("error in database",par,e);
                }
            }
        } else if (n.equalsIgnoreCase("name")) {
            shoppingList.name = text;
        } else if (n.equalsIgnoreCase("item")) {
        	List<NameCountPair> list  = shoppingList.items;
        	if (list == null)
        		list = new ArrayList<NameCountPair>();
            NameCountPair nan = new NameCountPair();
            nan.label = text;
            list.add(nan);
            shoppingList.items = list;
        }
    }

}
