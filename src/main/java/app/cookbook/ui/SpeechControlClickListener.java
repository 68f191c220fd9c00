/*
 * Playback buttons for Recipe2Speech, chosen by action code: 0 steps back one and speaks that
 * step, 1 repeats the current step, and any other code advances through nextStep.
 */
package app.cookbook.ui;

import android.view.View;

import fr.lornerix.Recipe2Speech;

public final class SpeechControlClickListener implements View.OnClickListener {
    public final Recipe2Speech speech;
    public final int action;

    public SpeechControlClickListener(Recipe2Speech speech, int action) {
        this.action = action;
        this.speech = speech;
    }

    @Override
    public void onClick(View v) {
        final int action = this.action;
        Recipe2Speech speech = this.speech;
        switch (action) {
            case 0:
                // Going back needs stepIndex above 0 and within items, so on the first step
                // nothing happens; the adapter is refreshed before speaking.
                if (speech.items.length > speech.stepIndex && speech.stepIndex > 0) {
                    speech.stepIndex--;
                    speech.adapter.notifyDataSetChanged();
                    speech.speakStep(speech.stepIndex);
                }
                break;
            case 1:
                speech.speakStep(speech.stepIndex);
                break;
            default:
                int currentTheme = Recipe2Speech.DEFAULT_FLAG;
                speech.nextStep();
                break;
        }
    }
}
