/*
 * Holds several unrelated jobs in one object, chosen by the kind field, with flag, owner and
 * payload taking a different meaning for each job. parseRecipe turns a page's HTML into a
 * RecipeData by cleaning the markup with HtmlCleaner, rebuilding it as a DOM and running the XPath
 * and regex rules of the SiteDef held in payload through extractText. onResult and onError handle
 * the outcome of a Google ID credential request and report to the p_2 in payload. d and zza report
 * success or failure, branching on kind 1 versus any other kind. The Context constructor also
 * backs a lazily created process-wide instance built with kind 0.
 */
package app.recipe.web;

import app.ralranor.importer.AppUtils;
import app.cookbook.ui.RecipeData;
import app.cookbook.ui.SerializableRecipeRecord;
import app.cookbook.ui.ShoppingItem;
import ralranor.parser.HtmlSerializer;
import ralranor.parser.ListItemFilter;
import app.tasks.DeferredTask;
import app.ui.dispatch.DispatchHolder;
import app.util.NetworkMonitor;
import app.wear.parcel.Tag;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;

import cache.CacheManager;

import D3.k_2;

import adsconfig.AdsConfig;

import credentials.CredentialClient;

import html.FacebookGraphRequests;

import signin.IdTokenCredential;

import app.media.ImageDirectoryChangeListener;
import storage.PreferenceStore;

import fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.credentials.exceptions.ClearCredentialProviderConfigurationException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.gms.internal.ads.M7;
import com.google.android.gms.internal.ads.Or;
import com.google.android.gms.internal.ads.Sr;
import com.google.android.gms.internal.ads.Tw;
import com.google.android.gms.internal.ads.Xb;
import com.google.android.gms.internal.ads.Zb;
import com.google.android.gms.internal.ads.h4_2;
import com.google.android.gms.internal.ads.n4_2;
import com.google.android.gms.internal.ads.o4_2;
import com.google.android.gms.internal.ads.qs;
import com.google.android.gms.internal.ads.y6_2;
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;
import com.bumptech.glide.util.GlideSuppliers;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.common.reflect.p_2;

import fr.lornerix.fragments.LoginFragment;
import fr.lornerix.parser.SiteDef;
import fr.lornerix.sync.CookBookSyncManager;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.HtmlCleanerException;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

// Several unrelated roles share this class; kind selects how the shared callbacks behave.
public final class RecipeParser implements Tw, CredentialManagerCallback {
   /**
    * Volatile so the double-checked locking in getInstance never hands out a reference to a
    * half-built object.
    */
   public static volatile RecipeParser instance;
   /**
    * Fixed at construction; d, zza and toString branch on it, and the Context constructor uses it
    * to choose between a bare lock object and a network monitor.
    */
   public final int kind;
   /**
    * Its meaning depends on the role: in parseRecipe it turns on tag pre-stripping, in
    * createAdapter it is passed to ConstructorConstructor, in onError a true value blocks the
    * clear-and-retry path, and in d and zza it adds the call to h.
    */
   public boolean flag;
   /**
    * Cast to a different type by each role: a PreferenceStore, CacheManager, Or, List, language
    * String, or the lock for releaseSession.
    */
   public final Object owner;
   public Object payload;

   /**
    * Unlike the five-argument constructor, this one takes kind first and owner before payload.
    */
   public RecipeParser(int kind, Object owner, Object payload, boolean flag) {
      this.kind = kind;
      this.payload = payload;
      this.flag = flag;
      this.owner = owner;
   }

   /**
    * Returns an explanatory message for types that reflection cannot instantiate and null for any
    * other type, so callers can test for null.
    */
   public static String instantiationError(Class type) {
      int modifiers = type.getModifiers();
      // Interfaces are checked first because getModifiers also reports ABSTRACT for an interface;
      // List.class gives the interface message, AbstractList.class the abstract one,
      // ArrayList.class null.
      if (Modifier.isInterface(modifiers)) {
         return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.getName();
      } else {
         return Modifier.isAbstract(modifiers) ? "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.getName() : null;
      }
   }

   /**
    * Returns an empty string when xpath is null or empty; otherwise it joins the text of every
    * matched node, optionally reduces it to the regexp's first capture group, and tidies the
    * whitespace.
    */
   public static String extractText(Document document, String xpath, String regexp, ListItemFilter filter) throws XPathExpressionException {
      // A ListItemFilter can stand where a FacebookGraphRequests is expected, so callers can swap
      // in a different node-text reader.
      FacebookGraphRequests textReader = filter;
      String result = "";
      if (xpath != null) {
         if (xpath.equals("")) {
            return "";
         } else {
            NodeList nodes = (NodeList)XPathFactory.newInstance().newXPath().evaluate(xpath, document, XPathConstants.NODESET);
            StringBuilder text = new StringBuilder();

            for(int index = 0; index < nodes.getLength(); ++index) {
               Node node = nodes.item(index);
               // With no filter supplied, a default reader is created on the first node and reused
               // for the rest; if nothing matches, none is created.
               if (textReader == null) {
                  textReader = new FacebookGraphRequests();
               }

               // Each node contributes one line, so two nodes with text "Flour" and "Sugar" give
               // "Flour\nSugar\n" before normalizing.
               text.append(textReader.nodeText(node, true) + "\n");
            }

            String normalized = AppUtils.normalizeText(text.toString());
            if (regexp != null && !"".equals(regexp)) {
               // Flag 2 is Pattern.CASE_INSENSITIVE, and the pattern must contain a group 1; if
               // find fails, result stays the empty string.
               Matcher matcher = Pattern.compile(regexp, 2).matcher(normalized);
               if (matcher.find()) {
                  result = matcher.group(1);
               }
            } else {
               result = normalized;
            }

            // Runs of three or more newlines become one blank line, so paragraph breaks survive
            // but extra empty lines do not.
            return AppUtils.cleanText(result, true).replaceAll("\n{3,}", "\n\n").trim();
         }
      } else {
         return "";
      }
   }

   /**
    * Lazily builds the shared instance with kind 0, which takes the network-monitor branch of the
    * Context constructor.
    */
   public static RecipeParser getInstance(Context context) {
      if (instance == null) {
         synchronized(RecipeParser.class) {
            if (instance == null) {
               // The application context is stored instead of the caller's context, so the
               // singleton does not keep an Activity alive.
               instance = new RecipeParser(context.getApplicationContext(), 0);
            }
         }
      }

      return instance;
   }

   /**
    * Locks on the parser's owner, so calls that share that owner run one at a time.
    */
   public static void releaseSession(RecipeParser parser) {
      synchronized(parser.owner) {
         y6_2 session = (y6_2)parser.payload;
         if (session != null) {
            session.g();
            // Clearing payload inside the lock makes a second call skip the null-checked block and
            // do nothing.
            parser.payload = null;
            // Binder.flushPendingCommands pushes any queued binder calls from this thread to the
            // kernel right away.
            Binder.flushPendingCommands();
         }
      }
   }

   @Override
   public void onError(Object error) {
      // Installed as the failure callback of a credential request; payload must be the p_2 that
      // receives the final error through Q0.
      GetCredentialException exception = (GetCredentialException)error;
      p_2 manager = (p_2)this.payload;
      Log.e("GoogleSignInManager", "Sign-in failed", exception);
      if (exception instanceof NoCredentialException) {
         Log.e("GoogleSignInManager", "No credentials available. User needs to add a Google account or grant permission.");
         manager.Q0(exception);
      } else if (exception instanceof GetCredentialCancellationException) {
         Log.e("GoogleSignInManager", "Sign-in was cancelled by user or account reauth failed.");
         // Only a cancellation whose message contains "Account reauth failed" is retried, and only
         // while flag is false; every other cancellation goes straight to Q0.
         if (!this.flag && exception.getMessage() != null && exception.getMessage().contains("Account reauth failed")) {
            Log.i("GoogleSignInManager", "Clearing credentials and retrying...");
            PreferenceStore store = (PreferenceStore)this.owner;
            // The retry object is given this parser and the original exception, and DispatchHolder
            // hands the result of the clear operation to it.
            ImageDirectoryChangeListener retry = new ImageDirectoryChangeListener(12, this, exception, false);
            ClearCredentialStateRequest request = new ClearCredentialStateRequest();
            new Bundle();
            CredentialClient client = (CredentialClient)store.credentialClient;
            ExecutorService executor = (ExecutorService)store.executor;
            DispatchHolder callback = new DispatchHolder(11, retry);
            CookBookSyncManager syncManager = new CookBookSyncManager(client.context);
            CredentialProvider provider = CookBookSyncManager.createCredentialProvider(syncManager, "androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE");
            // When no provider supports clearing credential state, the error is sent to the same
            // callback at once, so the retry object is told in either case.
            if (provider == null) {
               callback.onError(new ClearCredentialProviderConfigurationException("clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
            } else {
               provider.onClearCredential(request, null, executor, callback);
            }
         } else {
            manager.Q0(exception);
         }
      } else {
         manager.Q0(exception);
      }
   }

   /**
    * Success callback: for kind 1 it sends the list of URIs over j3 and g4 with code 1 and then
    * may ping each URI; for other kinds it marks the Or request with k(true) and hands it to the
    * Sr listener.
    */
   @Override
   public void d(Object result) {
      switch(this.kind) {
      case 1:
         ArrayList<Uri> uris = (ArrayList<Uri>)result;

         try {
            Xb callback = (Xb)((Zb)this.payload);
            Parcel parcel = callback.j3();
            parcel.writeTypedList(uris);
            callback.g4(1, parcel);
            CacheManager manager = (CacheManager)this.owner;
            boolean pingEnabled = manager.pingEnabled;
            qs pinger = manager.pinger;
            // The callback is sent before this check, so pinging is the only step skipped when
            // neither the manager's pingEnabled nor flag is set.
            if (!pingEnabled && !this.flag) {
               return;
            }

            for(Uri uri : uris) {
               // URIs that pass the manager's allow and block lists are pinged with paramKey=1
               // appended; the rest are pinged unchanged, and only when the M7.A7 flag in
               // AdsConfig is on.
               if (CacheManager.shouldRewrite(uri, manager.allowList, manager.blockList)) {
                  pinger.a(CacheManager.appendParam(uri, manager.paramKey, "1").toString(), null, null, null);
               } else if ((Boolean)AdsConfig.instance.flags.get(M7.A7)) {
                  pinger.a(uri.toString(), null, null, null);
               }
            }
         } catch (RemoteException e) {
            k_2.e("", e);
         }
         break;
      default:
         Or request = (Or)this.owner;
         request.k(true);
         Sr listener = (Sr)this.payload;
         listener.a(request);
         // With flag set the listener also gets h after a, in both d and zza.
         if (this.flag) {
            listener.h();
         }
      }

   }

   /**
    * Builds a new ConstructorConstructor on each call, so instances made with the Map, boolean,
    * List constructor resolve every TypeToken separately.
    */
   public ObjectConstructor createAdapter(TypeToken key) {
      // Creators, reflection filters and the Unsafe switch are the ones this instance was built with.
      return new ConstructorConstructor((Map)this.payload, this.flag, (List)this.owner).get(key);
   }

   /**
    * Payload must be the SiteDef whose XPath and regex rules pick each field, and owner the
    * language string stored on the recipe; url is used to resolve relative image and video links.
    */
   public RecipeData parseRecipe(String html, String url) throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
      SiteDef site = (SiteDef)this.payload;
      System.currentTimeMillis();
      String cleanedHtml;
      // Removal happens on the raw text with regular expressions, before HtmlCleaner builds its
      // tree.
      if (this.flag) {
         // Strip these elements before cleaning, first self-closing ones, then enclosed ones
         String[] tags = new String[]{"link", "style", "script", "map", "legend", "button"};
         StringBuilder selfClosing = new StringBuilder();

         int index;
         for(index = 0; index < 6; ++index) {
            if (index > 0) {
               selfClosing.append("|");
            }

            selfClosing.append("(<");
            selfClosing.append(tags[index]);
            selfClosing.append("[^>]*/>)");
         }

         String withoutSelfClosing = Pattern.compile(selfClosing.toString(), 2).matcher(html).replaceAll("");
         StringBuilder enclosed = new StringBuilder();

         // Each branch looks like "(<script[^<]*?</script[^>]*>)", so only elements whose content
         // holds no '<' character are removed.
         for(index = 0; index < 6; ++index) {
            if (index > 0) {
               enclosed.append("|");
            }

            enclosed.append("(<");
            enclosed.append(tags[index]);
            enclosed.append("[^<]*?</");
            String closingTag = tags[index];
            int space = closingTag.indexOf(" ");
            if (space > 0) {
               closingTag = closingTag.substring(0, space);
            }

            enclosed.append(closingTag);
            enclosed.append("[^>]*>)");
         }

         // 34 combines CASE_INSENSITIVE (2) and DOTALL (32), so elements whose content spans
         // several lines also match.
         cleanedHtml = Pattern.compile(enclosed.toString(), 34).matcher(withoutSelfClosing).replaceAll("");
      } else {
         cleanedHtml = html;
      }

      HtmlCleaner cleaner = new HtmlCleaner();
      CleanerProperties settings = cleaner.getProperties();
      // Lenient settings make the cleaner keep oddly quoted or multi-word attributes rather than
      // drop them, and skipping comments keeps their text out of the XPath results.
      settings.setAllowHtmlInsideAttributes(true);
      settings.setAllowMultiWordAttributes(true);
      settings.setRecognizeUnicodeChars(true);
      settings.setOmitComments(true);
      // No doctype and no XML declaration: the XML parser reads the bytes as UTF-8, the writer's
      // charset.
      settings.setOmitDoctypeDeclaration(true);
      settings.setOmitXmlDeclaration(true);
      System.currentTimeMillis();

      TagNode root;
      try {
         root = cleaner.clean(new StringReader(cleanedHtml));
      } catch (IOException e) {
         throw new HtmlCleanerException(e);
      }

      // Serialize the cleaned tree to XML so it can be queried with XPath
      HtmlSerializer serializer = new HtmlSerializer(settings);
      System.currentTimeMillis();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      String charset = settings.getCharset();
      // The writer and the serializer both use the cleaner's charset, so the bytes handed to the
      // XML parser are encoded consistently.
      OutputStreamWriter streamWriter = new OutputStreamWriter(output, charset);
      serializer.write(root, streamWriter, charset);
      byte[] bytes = output.toByteArray();
      InputSource source = new InputSource(new ByteArrayInputStream(bytes));
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace-unaware parsing lets the site rules use plain element names such as //div
      // without prefixes.
      factory.setNamespaceAware(false);
      Document document = factory.newDocumentBuilder().parse(source);

      try {
         DOMSource domSource = new DOMSource(document);
         StringWriter stringWriter = new StringWriter();
         StreamResult streamResult = new StreamResult(stringWriter);
         TransformerFactory.newInstance().newTransformer().transform(domSource, streamResult);
      } catch (TransformerConfigurationException e) {
         e.printStackTrace();
      } catch (TransformerException e) {
         e.printStackTrace();
      }

      RecipeData recipe = new RecipeData();
      long start = System.currentTimeMillis();
      // Every field is read with its own pair of rules from the SiteDef; a null or empty XPath
      // leaves that field as an empty string.
      recipe.name = extractText(document, site.getTitleXpath(), site.getTitleRegexp(), null);
      AppUtils.log(null, "RecipeParser getTitle :" + (System.currentTimeMillis() - start));
      String prepTime = extractText(document, site.getPreptimeXpath(), site.getPreptimeRegexp(), null);
      if (prepTime != null && !"".equals(prepTime)) {
         prepTime = prepTime.replace("\n", " ").replaceAll(" {2,}", " ");
         // Values beginning "PT" follow the ISO 8601 duration form, for example "PT1H30M", and are
         // passed to AppUtils.formatDuration; other text is kept as found, after joining its
         // lines.
         if (prepTime.startsWith("PT")) {
            prepTime = AppUtils.formatDuration(prepTime);
         }
      }

      recipe.prepTime = prepTime;
      String cookTime = extractText(document, site.getCooktimeXpath(), site.getCooktimeRegexp(), null);
      if (cookTime != null && !"".equals(cookTime)) {
         cookTime = cookTime.replace("\n", " ");
         if (cookTime.startsWith("PT")) {
            cookTime = AppUtils.formatDuration(cookTime);
         }
      }

      recipe.cookTime = cookTime;
      String totalTime = extractText(document, site.getTotaltimeXpath(), site.getTotaltimeRegexp(), null);
      if (totalTime != null && !"".equals(totalTime)) {
         totalTime = totalTime.replace("\n", " ");
         if (totalTime.startsWith("PT")) {
            totalTime = AppUtils.formatDuration(totalTime);
         }
      }

      recipe.totalTime = totalTime;
      // Ingredients are read with a ListItemFilter, then bullets with their surrounding spaces
      // become line breaks, blank lines collapse, and U+FFFD becomes a break, so "eggs • milk"
      // gives "eggs\nmilk".
      recipe.ingredients = extractText(document, site.getIngredientsXpath(), site.getIngredientsRegexp(), new ListItemFilter()).replaceAll(" *\u2022 *", "\n").replaceAll("\n{2,}", "\n").replaceAll("\ufffd", "\n").trim();
      recipe.directions = extractText(document, site.getDirectionsXpath(), site.getDirectionsRegexp(), null);
      String imageUrl = extractText(document, site.getImageurlXpath(), site.getImageurlRegexp(), null);
      if (imageUrl != null && !imageUrl.equals("")) {
         if (!imageUrl.startsWith("http")) {
            if (imageUrl.startsWith("//")) {
               imageUrl = url.substring(0, url.indexOf("/", 0)) + imageUrl;
            } else if (imageUrl.startsWith("/")) {
               imageUrl = url.substring(0, url.indexOf("/", 8)) + imageUrl;
            } else {
               // Other relative paths are joined to the page's base href when one exists,
               // otherwise to the url up to its last slash, with a slash between them.
               String baseHref = extractText(document, "//base/@href", "", null);
               imageUrl = (baseHref != null && !baseHref.equals("") ? baseHref : url.substring(0, url.lastIndexOf("/"))) + "/" + imageUrl;
            }
         }
      } else {
         imageUrl = "";
      }

      recipe.setImageUrl(imageUrl);
      // The yield rule is tried first and the servings rule only when yield comes back empty.
      String servings = extractText(document, site.getYieldXpath(), site.getYieldRegexp(), null);
      if ("".equals(servings)) {
         servings = extractText(document, site.getServingsXpath(), site.getServingsRegexp(), null);
      }

      recipe.quantity = servings != null && !"".equals(servings) ? servings.replace("\n", " ") : servings;
      recipe.lang = (String)this.owner;
      String categoryText = extractText(document, site.getCategoriesXpath(), site.getCategoriesRegexp(), null);
      HashSet<String> categoryNames = new HashSet<>();
      ArrayList categories = new ArrayList();
      if (categoryText != null) {
         // Lines are split on runs of newlines and put in a HashSet, so duplicates are dropped and
         // the final order is not kept.
         String[] lines = categoryText.split("\n+");

         for(int index = 0; index < lines.length; ++index) {
            if (!"".equals(lines[index])) {
               categoryNames.add(lines[index]);
            }
         }

         for(String name : categoryNames) {
            ShoppingItem category = new ShoppingItem();
            category.name = name;
            categories.add(category);
         }
      }

      recipe.categories = categories;
      String tagText = extractText(document, site.getTagsXpath(), site.getTagsRegexp(), null);
      HashSet<String> tagNames = new HashSet<>();
      ArrayList tags = new ArrayList();
      if (tagText != null) {
         String[] lines = tagText.split("\n+");

         for(int index = 0; index < lines.length; ++index) {
            if (!"".equals(lines[index])) {
               tagNames.add(lines[index]);
            }
         }

         for(String name : tagNames) {
            // Tags follow the same steps as categories, but each becomes a
            // SerializableRecipeRecord instead of a ShoppingItem.
            SerializableRecipeRecord tag = new SerializableRecipeRecord();
            tag.name = name;
            tags.add(tag);
         }
      }

      recipe.tags = tags;
      recipe.nutrition = extractText(document, site.getNutritionXpath(), site.getNutritionRegexp(), null);
      recipe.comments = extractText(document, site.getNoteXpath(), site.getNoteRegexp(), null);
      recipe.description = extractText(document, site.getDescriptionXpath(), site.getDescriptionRegexp(), null);
      String sourceText = extractText(document, site.getSourceXpath(), site.getSourceRegexp(), null);
      // When the source rule finds nothing, the author rule fills the source field.
      recipe.source = sourceText == null || sourceText.equals("") ? extractText(document, site.getAuthorXpath(), site.getAuthorRegexp(), null) : sourceText;
      String video = extractText(document, site.getVideoXpath(), site.getVideoRegexp(), null);
      String videoUrl = "";
      if (video != null && !video.equals("")) {
         // Video links are resolved by the same rules as the image URL; when the rules find
         // nothing the field is the empty string.
         if (!video.startsWith("http")) {
            if (video.startsWith("//")) {
               videoUrl = url.substring(0, url.indexOf("/", 0)) + video;
            } else if (video.startsWith("/")) {
               videoUrl = url.substring(0, url.indexOf("/", 8)) + video;
            } else {
               String baseHref = extractText(document, "//base/@href", "", null);
               videoUrl = (baseHref == null || baseHref.equals("") ? url.substring(0, url.lastIndexOf("/")) : baseHref) + "/" + video;
            }
         } else {
            videoUrl = video;
         }
      }

      recipe.videoUrl = videoUrl;
      return recipe;
   }

   /**
    * Accepts only a CustomCredential of the Google ID token type; any other credential class or
    * type is reported to Q0 as an exception.
    */
   @Override
   public void onResult(Object result) {
      GetCredentialResponse response = (GetCredentialResponse)result;
      p_2 manager = (p_2)this.payload;
      Credential credential = response.getCredential();
      String type = credential.getType();
      if (credential instanceof CustomCredential) {
         if ("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL".equals(type)) {
            try {
               IdTokenCredential token = IdTokenCredential.fromBundle(((CustomCredential)credential).getData());
               String idToken = token.idToken;
               String serverAuthCode = token.serverAuthCode;
               Log.d("GoogleSignInManager", "Sign-in successful");
               // The log records only whether each token is present, never its value.
               Log.d("GoogleSignInManager", "ID Token: ".concat(idToken != null ? "present" : "null"));
               Log.d("GoogleSignInManager", "Server Auth Code: ".concat(serverAuthCode != null ? "present" : "null"));
               BaseFragment fragment = (LoginFragment)manager.d;
               // When the fragment has no host activity the token is dropped and nothing is
               // reported.
               if (fragment.getHostActivity() == null) {
                  return;
               }

               Activity activity = fragment.getHostActivity();
               FrameLayout container = (FrameLayout)manager.b;
               TextView status = (TextView)manager.c;
               // The token, container and status view go to a DeferredTask of kind 3 that runs on
               // the UI thread.
               activity.runOnUiThread(new DeferredTask(manager, idToken, container, status, 3));
            } catch (Exception e) {
               Log.e("GoogleSignInManager", "Invalid Google ID token", e);
               manager.Q0(e);
            }
            return;
         }

         Log.e("GoogleSignInManager", "Unexpected credential type: ".concat(type));
         manager.Q0(new Exception("Unexpected credential type"));
      } else {
         Log.e("GoogleSignInManager", "Unexpected credential class: ".concat(credential.getClass().getName()));
         manager.Q0(new Exception("Unexpected credential class"));
      }

   }

   @Override
   public String toString() {
      // Kind 8 instances print their creator map, the one passed to the Map, boolean, List
      // constructor.
      switch(this.kind) {
      case 8:
         return ((Map)this.payload).toString();
      default:
         return super.toString();
      }
   }

   /**
    * Failure counterpart of d: kind 1 sends "Internal error: " plus the message over g4 with code
    * 2; other kinds record the error on the Or request only when L1 returns true.
    */
   @Override
   public void zza(Throwable error) {
      switch(this.kind) {
      case 1:
         try {
            Zb service = (Zb)this.payload;
            String message = "Internal error: " + error.getMessage();
            Xb callback = (Xb)service;
            Parcel parcel = callback.j3();
            parcel.writeString(message);
            callback.g4(2, parcel);
         } catch (RemoteException e) {
            k_2.e("", e);
         }
         break;
      default:
         Or request = (Or)this.owner;
         if (request.L1()) {
            Sr listener = (Sr)this.payload;
            request.j(error);
            // Marks the request with k(false), opposite to the k(true) set in d, before the
            // listener sees it.
            request.k(false);
            listener.a(request);
            if (this.flag) {
               listener.h();
            }
         }
      }

   }

   /**
    * The trailing boolean is not used; it only gives this constructor a signature distinct from
    * the four-argument one.
    */
   public RecipeParser(Object payload, Object owner, boolean flag, int kind, boolean ignored) {
      this.kind = kind;
      this.payload = payload;
      this.owner = owner;
      this.flag = flag;
   }

   /**
    * Kind 5, with payload, flag and owner taken from the source's z, C and x; y is called only
    * after they are read.
    */
   public RecipeParser(h4_2 source) {
      this.kind = 5;
      this.payload = source.z();
      this.flag = source.C();
      this.owner = source.x();
      source.y();
   }

   /**
    * Kind 5 as well, with the string as payload and flag false.
    */
   public RecipeParser(String payload) {
      this.kind = 5;
      this.payload = payload;
      this.flag = false;
      this.owner = n4_2.x();
      int ignored = o4_2.zza;
   }

   /**
    * Kind 8 is the role used by createAdapter and toString: a creator map, a boolean switch and a
    * list of filters.
    */
   public RecipeParser(Map payload, boolean flag, List owner) {
      this.kind = 8;
      this.payload = payload;
      this.flag = flag;
      this.owner = owner;
   }

   /**
    * Only kind 6 skips the network setup; every other kind, including the 0 used by getInstance,
    * builds a monitor.
    */
   public RecipeParser(Context context, int kind) {
      this.kind = kind;
      switch(kind) {
      // Kind 6 gets a fresh Object as owner and leaves payload null.
      case 6:
         this.owner = new Object();
         break;
      default:
         this.owner = new HashSet();
         Tag tag = new Tag(context);
         // GlideSuppliers.memorize delays building the Tag until the first get and then reuses
         // that same instance.
         GlideSupplier supplier = GlideSuppliers.memorize(tag);
         NetworkListener listener = new NetworkListener(this);
         Object monitor;
         // Newer platforms get the callback-based monitor, older ones the legacy one
         if (Build.VERSION.SDK_INT >= 24) {
            NetworkMonitor networkMonitor = new NetworkMonitor();
            monitor = networkMonitor;
            networkMonitor.callback = new CategoryItem(0, monitor);
            networkMonitor.supplier = supplier;
            networkMonitor.listener = listener;
         } else {
            monitor = new LegacyNetworkMonitor(context, supplier, listener);
         }

         // Payload holds whichever monitor was built, so callers must not assume its concrete
         // type.
         this.payload = monitor;
      }

   }
}
