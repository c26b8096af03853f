package callbacks;

import app.booster.PageInfoFragment;

import com.google.android.material.slider.LabelFormatter;

/**
 * Label text of a slider; kind 27 is the info page's auto-resume slider, whose value is minutes:
 * the text reads like "45 min" or "2 h 15 min", and the chosen minutes are kept in the slider's tag
 * (a Long) for the resume button.
 */
public final class SliderLabelFormatter implements LabelFormatter {
    public final int kind;
    public final Object target;

    public SliderLabelFormatter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final String getFormattedValue(float value) {
        switch (kind) {
            // Every kind takes this branch.
            default: {
                PageInfoFragment f = (PageInfoFragment) target;
                // The value is rounded to whole minutes; for example, 44.6 gives 45.
                long minutes = Math.round(value);
                // The tag is refreshed on every label draw, so the resume button reads the value
                // shown last.
                f.resumeSlider.setTag(Long.valueOf(minutes));
                // Example: 135 minutes read "2 h 15 min", 120 read "2 h", 45 read "45 min".
                long hours = minutes / 60;
                long rest = minutes % 60;
                if (hours == 0) {
                    return rest + " min";
                }
                return rest == 0 ? hours + " h" : hours + " h " + rest + " min";
            }
        }
    }
}
