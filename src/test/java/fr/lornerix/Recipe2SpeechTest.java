package fr.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.cookbook.ui.RecipeData;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.reflect.p_2;

import fr.lornerix.activity.RecipeView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Read a recipe aloud: Recipe2Speech opened from the directions page of the recipe view. */
@RunWith(RobolectricTestRunner.class)
public class Recipe2SpeechTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Intent opened;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The speak item of the recipe's directions page. */
    @Before
    public void openFromTheRecipe() {
        p_2 db = new p_2(app);
        RecipeData recipe = new RecipeData("Pancakes", "10 min", "20 min", "250 g flour", "Mix the flour and the eggs.\nFry in a pan.", "");
        recipe.lang = "fr";
        long id = db.v(recipe);
        db.q();
        RecipeView view = Robolectric.buildActivity(RecipeView.class, new Intent(app, RecipeView.class).putExtra("_id", id)).setup().get();
        idle();
        view.pager.setCurrentItem(2, false);
        idle();
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(31, 0));
        opened = shadowOf(view).getNextStartedActivity();
        assertEquals(Recipe2Speech.class.getName(), opened.getComponent().getClassName());
    }

    private Recipe2Speech speech() {
        Recipe2Speech speech = Robolectric.buildActivity(Recipe2Speech.class, opened).setup().get();
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        // the speech engine is ready
        shadowOf(speech.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return speech;
    }

    @Test
    public void stepsAreReadOneByOneInTheRecipesLanguage() {
        Recipe2Speech speech = speech();
        ListView steps = speech.findViewById(android.R.id.list);
        assertEquals(2, steps.getAdapter().getCount());
        assertEquals(Locale.FRENCH, shadowOf(speech.tts).getCurrentLanguage());

        speech.findViewById(R.id.btn_next).performClick();
        speech.findViewById(R.id.btn_stop).performClick();
        speech.findViewById(R.id.btn_play).performClick();
        assertEquals(Arrays.asList("Mix the flour and the eggs", "Fry in a pan", "Mix the flour and the eggs"),
                shadowOf(speech.tts).getSpokenTextList());
    }

    @Test
    public void handWaveOverTheProximitySensorReadsTheNextStep() {
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(proximity);
        Recipe2Speech speech = speech();
        Toolbar toolbar = speech.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.speech_menu_proximity_enable, 0));
        assertTrue(shadowOf(sensors).hasListener(speech, proximity));
        assertTrue(toolbar.getMenu().findItem(R.id.speech_menu_proximity_disable).isVisible());

        SensorEvent near = SensorEventBuilder.newBuilder(proximity, new float[] {0}).build();
        SystemClock.sleep(1500);
        shadowOf(sensors).sendSensorEventToListeners(near);
        // a second wave within a second is ignored
        shadowOf(sensors).sendSensorEventToListeners(near);
        SystemClock.sleep(1500);
        shadowOf(sensors).sendSensorEventToListeners(near);
        assertEquals(Arrays.asList("Mix the flour and the eggs", "Fry in a pan"), shadowOf(speech.tts).getSpokenTextList());
    }

    @Test
    public void withoutProximitySensorOnlyAnErrorIsShown() {
        Recipe2Speech speech = speech();
        Toolbar toolbar = speech.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.speech_menu_proximity_enable, 0));
        idle();
        assertNotNull(speech.getSupportFragmentManager().findFragmentByTag("errorDialog"));
        assertTrue(toolbar.getMenu().findItem(R.id.speech_menu_proximity_enable).isVisible());
    }
}
