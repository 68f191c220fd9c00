/*
 * Turns a recipe's directions text into a list of short steps, shows them in a list and reads them
 * aloud with the platform text-to-speech engine. onCreate cleans the "directions" extra, splits it
 * into the items array and creates the engine; onInit later picks the speech locale once the
 * engine is ready. stepIndex is the shared cursor: nextStep moves it and speakStep reads the item
 * it names, whether the call comes from the buttons or from sensor events. The sensor listener is
 * registered in onResume only while proximityEnabled is set, and is removed in onPause and
 * onDestroy.
 */
package fr.lornerix;

import app.crashreport.CrashHandler;

import com.google.android.material.color.MaterialColors;

import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.ItemClickDispatcher;
import app.cookbook.ui.ItemListAdapter;
import app.cookbook.ui.ProximitySensorMenuListener;
import app.cookbook.ui.SpeechControlClickListener;

import app.recipe.reader.RecipeParser;


import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import library.MultiTypeWrapper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import app.ralranor.importer.AppUtils;


import fr.lornerix.ui.MyButton;
import fr.lornerix.utils.AndroidVersionNotSupported;

import app.cookbook.callbacks.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own engine init listener and sensor listener, so onInit and onSensorChanged run on
 * this instance and share its step state.
 */
public class Recipe2Speech extends BaseActivity implements TextToSpeech.OnInitListener, SensorEventListener {
   public static final int DEFAULT_FLAG = 0;
   /**
    * Holds the cleaned steps; it stays null until onCreate fills it, so nextStep and speakStep
    * must not run before that.
    */
   public String[] items = null;
   public ListView listView = null;
   public String url;
   public ItemListAdapter adapter;
   public SensorManager sensorManager = null;

   public String language;
   public boolean proximityEnabled;
   /**
    * Index into items of the step last spoken or advanced to; onCreate resets it to 0.
    */
   public int stepIndex = 0;
   /**
    * Lets the first near reading speak step 0 instead of skipping straight to step 1.
    */
   public boolean spokenFirstStep;
   public boolean speechEnabled;
   public MultiTypeWrapper session;
   /**
    * Time of the last accepted sensor event, in elapsedRealtime milliseconds, used to ignore
    * readings that come less than a second apart.
    */
   public long lastSensorTime;
   public TextToSpeech tts;

   public final ItemClickDispatcher itemClickListener;

   public Recipe2Speech() {
      this.itemClickListener = new ItemClickDispatcher(1, this);
   }

   /**
    * Advances only when a following item exists, so on the last step it does nothing and stepIndex
    * stays in range; with 3 items, index 2 never moves to 3.
    */
   public final void nextStep() {
      if (this.items.length > (this.stepIndex + 1) && this.stepIndex >= 0) {
         this.stepIndex++;
         // Refreshes the list before speaking so the view reflects the new index.
         this.adapter.notifyDataSetChanged();
         speakStep(this.stepIndex);
      }
   }

   /**
    * Speaks nothing while speech is switched off, for an index out of range, or before the engine
    * has been created.
    */
   public final void speakStep(int index) {
      if (this.speechEnabled && index > -1 && index < this.items.length) {
         TextToSpeech tts = this.tts;
         if (tts != null) {
            tts.speak(this.items[index], 0, null);
         }
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      EdgeToEdge.enable(this);
      app.util2.AppUtils.applyTheme(this);
      super.onCreate(savedInstanceState);
      getBaseContext();
      setContentView(R.layout.recipe2speech);
      AppBarLayout appbar = findViewById(R.id.appbar);
      appbar.setStatusBarForegroundColor(MaterialColors.getColor(appbar, R.attr.colorSurface));
      MaterialToolbar toolbar = findViewById(R.id.toolbar);
      toolbar.setNavigationOnClickListener(new ClickDispatcher(2, this));
      toolbar.setOnMenuItemClickListener(new ProximitySensorMenuListener(this, toolbar));
      View contentView = findViewById(R.id.main_content);
      CrashHandler handler = new CrashHandler(23);
      ViewCompat.setOnApplyWindowInsetsListener(contentView, handler);
      // These flags are reset on every create, so a recreated screen starts again at step 0 with
      // the sensor off and speech on.
      this.stepIndex = 0;
      this.spokenFirstStep = false;
      this.proximityEnabled = false;
      this.speechEnabled = true;
      // Starting the clock here means sensor readings in the first second after creation are
      // ignored.
      this.lastSensorTime = SystemClock.elapsedRealtime();
      Bundle extras = this.getIntent().getExtras();
      // The "directions" extra is required: a missing one gives null here and the replaceAll below
      // throws.
      String directions = extras.getString("directions");
      this.url = extras.getString("url");
      this.language = extras.getString("lang");
      ArrayList<String> itemList = new ArrayList<String>();
      // Clean-up runs in this order: spaces, blank lines, repeated dots, then ".\n" becomes "." so
      // a sentence and its line break give one split point, not two. Example: "Preheat oven.\nMix
      // flour..  Bake." becomes "Preheat oven.Mix flour. Bake." before normalization.
      directions = directions.replaceAll("  +", " ");
      directions = directions.replaceAll("\n\n+", "\n");
      directions = directions.replaceAll("\\.\\.+", "\\.");
      directions = directions.replaceAll("(\\.\n)+", "\\.");
      directions = directions.trim();
      directions = AppUtils.normalizeText(directions);
      // Splitting on newline or period gives one step per sentence or line; String.split drops
      // trailing empty strings, so a final period adds no empty item. The example above splits
      // into "Preheat oven", "Mix flour" and " Bake".
      String[] itemArray = directions.split("\\n|\\.");

      int index1;
      for (index1 = 0; index1 <= itemArray.length - 1; ++index1) {
         String item = itemArray[index1].trim();
         itemArray[index1] = item;
         int prefixLength;

         if (item.length() > 0) {
            // Counts leading characters while the prefix taken so far matches the pattern; the
            // loop body is empty because the header does all the work.
            for (prefixLength = 0; prefixLength < item.length() && item.substring(0, prefixLength).matches("[:digit::punct::space:]*"); prefixLength++) {
            }
         } else {
            prefixLength = 0;
         }
         if (prefixLength > 0 && prefixLength < item.length() - 1) {
            prefixLength--;
            item.substring(prefixLength);
         }
         itemArray[index1] = item;
         // Keeps only items that contain a non-digit character, so empty pieces and bare numbers
         // such as "2" never become steps.
         if (!item.matches("[^\\D]*")) {
            itemList.add(itemArray[index1]);
         }
      }
      this.items = itemList.toArray(new String[itemList.size()]);
      this.adapter = new ItemListAdapter(this, this, this.items);
      // Looks the list up once and attaches the click dispatcher then; later calls reuse the same
      // view and only swap the adapter.
      if (this.listView == null) {
         this.listView = (ListView) findViewById(android.R.id.list);
         this.listView.setOnItemClickListener(itemClickListener);
      }
      this.listView.setAdapter(this.adapter);
      // The engine starts asynchronously; speech only works after onInit has run, and speakStep
      // skips the call while tts is still null.
      this.tts = new TextToSpeech(this, this);
      ((Button) findViewById(R.id.btn_play)).setOnClickListener(new SpeechControlClickListener(this, 0));
      ((MyButton) findViewById(R.id.btn_next)).setOnClickListener(new SpeechControlClickListener(this, 1));
      ((Button) findViewById(R.id.btn_stop)).setOnClickListener(new SpeechControlClickListener(this, 2));

      try {
         // A failure here is logged and leaves sensorManager null, which the lifecycle methods
         // below dereference without a check.
         this.sensorManager = (SensorManager) this.getSystemService("sensor");
      } catch (Exception ex) {
         AppUtils.logError(this, "sensor error", ex);
      }
      this.session = AppUtils.openSession(this);
      AppUtils.onActivityCreated(this);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      AppUtils.logDebug(this, "Recipe2Speech proximity sensor disable");
      // Unregisters the sensor before shutting the engine down, so no late event can call speak on
      // a stopped engine.
      this.sensorManager.unregisterListener(this);
      this.proximityEnabled = false;

      TextToSpeech tts = this.tts;
      if (tts != null) {
         tts.shutdown();
      }
      AppUtils.closeSession(session);
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public final void onInit(int status) {
      // Locale selection only runs for status 0; any other status just logs a warning and leaves
      // the engine's language unchanged.
      if(status == 0) {
         int status2 = 0;
         Locale locale = null;
         // An explicit "lang" extra wins; otherwise the locale comes from the state resolved for
         // the recipe URL, falling back to the device default, and to US English if resolving
         // throws.
         if (this.language != null && !this.language.equals("")) {
            locale = new Locale(this.language);
         } else {
            try {
               // lets the checked exception be caught below
               if (false) {
                  throw (AndroidVersionNotSupported) null;
               }
               RecipeParser result = com.bumptech.glide.c_2.resolveRecipeSite(this, this.url, false);
               if ((String) result.state != null) {
                  locale = new Locale((String) result.state);
               } else {
                  locale = Locale.getDefault();
               }
            } catch (AndroidVersionNotSupported e) {
               locale = Locale.US;
            }
         }

         if (locale == null) {
            locale = Locale.getDefault();
         }

         // The availability result chooses the branch: unsupported shows a message and uses US
         // English, missing data opens the engine's install screen, and any of the three available
         // levels sets the locale.
         status2 = this.tts.isLanguageAvailable(locale);
         if (status2 != TextToSpeech.LANG_NOT_SUPPORTED) {
            if (status2 != TextToSpeech.LANG_MISSING_DATA) {
               if (status2 == TextToSpeech.LANG_AVAILABLE || status2 == TextToSpeech.LANG_COUNTRY_AVAILABLE || status2 == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                 AppUtils.logInfo(this, "Recipe2Speech lang SUPPORTED " + locale.toString());
                 this.tts.setLanguage(locale);
               }
            } else {
               AppUtils.logDebug(this, "MISSING_DATA");
               AppUtils.logDebug(this, "require data...");
               Intent installIntent = new Intent();
               installIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
               this.startActivity(installIntent);
            }
         } else {
            // The toast appends the locale's display name in parentheses after the string resource
            // text.
            Toast.makeText(this, this.getString(2131886763) + " (" + locale.getDisplayName() + ")", Toast.LENGTH_LONG).show();
            AppUtils.logDebug(this, "Language not supported");
            this.tts.setLanguage(Locale.US);
         }
      } else {
         AppUtils.logWarning(this, "Could not initialize TextToSpeech.");
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      AppUtils.logDebug(this, "Recipe2Speech proximity sensor disable");
      this.sensorManager.unregisterListener(this);
      // Clearing the flag here means a resume after a pause registers the sensor only if the flag
      // has been set again in the meantime.
      this.proximityEnabled = false;
      AppUtils.onActivityPaused(this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      if(this.proximityEnabled) {
         AppUtils.logDebug(this, "Recipe2Speech proximity sensor enable");
         // Registration needs the flag to be true; onCreate sets it to false, so the sensor stays
         // unused until something else turns it on.
         this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(8), 2);
      }
      AppUtils.onActivityResumed(this);
   }

   @Override
   public final void onSensorChanged(SensorEvent event) {
      // Locks on the manager so lastSensorTime and the step state are updated by one event at a
      // time.
      synchronized (this.sensorManager) {
         if (event.sensor.getType() == 8) {
            long now = SystemClock.elapsedRealtime();
            // Debounce: with lastSensorTime 5000 and a reading at 5800, the event is dropped; at
            // 6200 it is accepted and becomes the new reference.
            if (now - this.lastSensorTime <= 1000L) {
               return;
            }
            this.lastSensorTime = now;
            // A value below the sensor's maximum range counts as a trigger; a reading at the
            // maximum does nothing.
            if (event.values[0] < event.sensor.getMaximumRange()) {
               // The first trigger on step 0 speaks that step without advancing; every later
               // trigger calls nextStep.
               if (this.stepIndex == 0 && !this.spokenFirstStep) {
                  this.speakStep(this.stepIndex);
                  this.spokenFirstStep = true;
                  return;
               }

               this.nextStep();
            }
         }

      }
   }
}
