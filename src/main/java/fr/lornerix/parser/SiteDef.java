/*
 * Holds the definition of one site as plain Strings. It has a name, a URL, a language and a
 * recipePageRegexp, and for each of seventeen recipe parts one value named Xpath and one named
 * Regexp. Each of the thirty-eight fields has one getter and one setter that read or store it
 * directly, with no checks, copies or derived values. The class is therefore a mutable bean with
 * no other behaviour.
 */
package fr.lornerix.parser;

/**
 * Only the implicit no-argument constructor exists, so a definition is built empty and filled
 * through setters. equals and hashCode are not overridden, so two definitions with identical
 * values are still unequal as distinct objects.
 */
public class SiteDef {

    /**
     * Every field starts as null and stays null until its setter runs, so callers of any getter
     * must allow for null.
     */
    private String sitename;
    private String siteUrl;
    private String siteLang;
    /**
     * recipePageRegexp is the only value besides the three site-level ones without an Xpath
     * counterpart.
     */
    private String recipePageRegexp;
    /**
     * From here on, fields come in pairs for one recipe part each, with the Xpath value first and
     * the Regexp value second.
     */
    private String imageurlXpath;
    private String imageurlRegexp;
    private String titleXpath;
    private String titleRegexp;
    private String descriptionXpath;
    private String descriptionRegexp;
    private String yieldXpath;
    private String yieldRegexp;
    private String preptimeXpath;
    private String preptimeRegexp;
    private String cooktimeXpath;
    private String cooktimeRegexp;
    private String totaltimeXpath;
    private String totaltimeRegexp;
    private String ingredientsXpath;
    private String ingredientsRegexp;
    private String directionsXpath;
    private String directionsRegexp;
    private String servingsXpath;
    private String servingsRegexp;
    private String nutritionXpath;
    private String nutritionRegexp;
    private String noteXpath;
    private String noteRegexp;
    private String authorXpath;
    private String authorRegexp;
    private String sourceXpath;
    private String sourceRegexp;
    private String videoXpath;
    private String videoRegexp;
    private String categoriesXpath;
    private String categoriesRegexp;
    private String tagsXpath;
    private String tagsRegexp;

    // Getters :
    public String getAuthorRegexp() { return authorRegexp; }
    /**
     * Getters follow the alphabetical order of their field names rather than declaration order, so
     * for each part the Regexp getter comes before the Xpath getter.
     */
    public String getAuthorXpath() { return authorXpath; }
    public String getCategoriesRegexp() { return categoriesRegexp; }
    public String getCategoriesXpath() { return categoriesXpath; }
    public String getCooktimeRegexp() { return cooktimeRegexp; }
    public String getCooktimeXpath() { return cooktimeXpath; }
    public String getDescriptionRegexp() { return descriptionRegexp; }
    public String getDescriptionXpath() { return descriptionXpath; }
    public String getDirectionsRegexp() { return directionsRegexp; }
    public String getDirectionsXpath() { return directionsXpath; }
    public String getImageurlRegexp() { return imageurlRegexp; }
    public String getImageurlXpath() { return imageurlXpath; }
    public String getIngredientsRegexp() { return ingredientsRegexp; }
    public String getIngredientsXpath() { return ingredientsXpath; }
    public String getNoteRegexp() { return noteRegexp; }
    public String getNoteXpath() { return noteXpath; }
    public String getNutritionRegexp() { return nutritionRegexp; }
    public String getNutritionXpath() { return nutritionXpath; }
    public String getPreptimeRegexp() { return preptimeRegexp; }
    public String getPreptimeXpath() { return preptimeXpath; }
    public String getRecipePageRegexp() { return recipePageRegexp; }
    public String getServingsRegexp() { return servingsRegexp; }
    public String getServingsXpath() { return servingsXpath; }
    /**
     * These three return the site-level values, which have no Xpath or Regexp partner.
     */
    public String getSiteLang() { return siteLang; }
    public String getSiteUrl() { return siteUrl; }
    public String getSitename() { return sitename; }
    public String getSourceRegexp() { return sourceRegexp; }
    public String getSourceXpath() { return sourceXpath; }
    public String getTagsRegexp() { return tagsRegexp; }
    public String getTagsXpath() { return tagsXpath; }
    public String getTitleRegexp() { return titleRegexp; }
    public String getTitleXpath() { return titleXpath; }
    public String getTotaltimeRegexp() { return totaltimeRegexp; }
    public String getTotaltimeXpath() { return totaltimeXpath; }
    public String getVideoRegexp() { return videoRegexp; }
    public String getVideoXpath() { return videoXpath; }
    public String getYieldRegexp() { return yieldRegexp; }
    /**
     * String is immutable, so handing out these references lets no caller alter a stored value;
     * only the setters change fields.
     */
    public String getYieldXpath() { return yieldXpath; }

    // Setters
    public void setAuthorRegexp(String v) { this.authorRegexp = v; }
    /**
     * Setters store the given reference as is, including null, and a later call simply overwrites
     * the earlier value.
     */
    public void setAuthorXpath(String v) { this.authorXpath = v; }
    public void setCategoriesRegexp(String v) { this.categoriesRegexp = v; }
    public void setCategoriesXpath(String v) { this.categoriesXpath = v; }
    public void setCooktimeRegexp(String v) { this.cooktimeRegexp = v; }
    public void setCooktimeXpath(String v) { this.cooktimeXpath = v; }
    public void setDescriptionRegexp(String v) { this.descriptionRegexp = v; }
    public void setDescriptionXpath(String v) { this.descriptionXpath = v; }
    public void setDirectionsRegexp(String v) { this.directionsRegexp = v; }
    public void setDirectionsXpath(String v) { this.directionsXpath = v; }
    public void setImageurlRegexp(String v) { this.imageurlRegexp = v; }
    public void setImageurlXpath(String v) { this.imageurlXpath = v; }
    public void setIngredientsRegexp(String v) { this.ingredientsRegexp = v; }
    public void setIngredientsXpath(String v) { this.ingredientsXpath = v; }
    public void setNoteRegexp(String v) { this.noteRegexp = v; }
    public void setNoteXpath(String v) { this.noteXpath = v; }
    public void setNutritionRegexp(String v) { this.nutritionRegexp = v; }
    public void setNutritionXpath(String v) { this.nutritionXpath = v; }
    public void setPreptimeRegexp(String v) { this.preptimeRegexp = v; }
    public void setPreptimeXpath(String v) { this.preptimeXpath = v; }
    public void setRecipePageRegexp(String v) { this.recipePageRegexp = v; }
    public void setServingsRegexp(String v) { this.servingsRegexp = v; }
    public void setServingsXpath(String v) { this.servingsXpath = v;}
    public void setSiteLang(String v) { this.siteLang = v;}
    public void setSiteUrl(String v) { this.siteUrl = v;}
    public void setSitename(String v) { this.sitename = v;}
    public void setSourceRegexp(String v) { this.sourceRegexp = v;}
    public void setSourceXpath(String v) { this.sourceXpath = v;}
    public void setTagsRegexp(String v) { this.tagsRegexp = v;}
    public void setTagsXpath(String v) { this.tagsXpath = v;}
    public void setTitleRegexp(String v) { this.titleRegexp = v;}
    public void setTitleXpath(String v) { this.titleXpath = v;}
    public void setTotaltimeRegexp(String v) { this.totaltimeRegexp = v;}
    public void setTotaltimeXpath(String v) { this.totaltimeXpath = v;}
    public void setVideoRegexp(String v) { this.videoRegexp = v;}
    public void setVideoXpath(String v) { this.videoXpath = v;}
    public void setYieldRegexp(String v) { this.yieldRegexp = v;}
    /**
     * Adding a recipe part means repeating the same pattern: two fields, two getters and two
     * setters, named after the part with Xpath and Regexp suffixes.
     */
    public void setYieldXpath(String v) { this.yieldXpath = v;}

}
