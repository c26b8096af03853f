/*
 * Pages through the intro_slides string array with one button: position indexes the array, and
 * each press either advances it and redraws, or finishes the activity on the last slide.
 */
package com.talvonor.io.notificationbooster;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The introduction: a few plain slides paged with Next; Done on the last one closes it.
 */
public class IntroSlider extends AppCompatActivity {
    public String[] slides;
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slider);
        slides = getResources().getStringArray(R.array.intro_slides);
        Button next = findViewById(R.id.intro_slider_next);
        next.setOnClickListener(v -> {
            // On the last index the press closes instead of advancing, so position never runs past
            // the array.
            if (position == slides.length - 1) {
                finish();
            } else {
                position++;
                showSlide();
            }
        });
        // Draws the first slide, with position starting at 0.
        showSlide();
    }

    public void showSlide() {
        ((TextView) findViewById(R.id.intro_slider_text)).setText(slides[position]);
        ((Button) findViewById(R.id.intro_slider_next)).setText(position == slides.length - 1 ? "Done" : "Next");
    }
}
