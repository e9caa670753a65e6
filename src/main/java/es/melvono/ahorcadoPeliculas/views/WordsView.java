/*
 * Lays out a phrase as one WordView per space-separated piece, inside a flow layout that wraps
 * onto new lines. init creates the views from the masked text, and updateWithModified rewrites
 * their text in place. discoverWord shows the real title, and updateWithNew discards the views and
 * starts over for another phrase.
 */
package es.melvono.ahorcadoPeliculas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.wefika.flowlayout.FlowLayout;

import es.melvono.ahorcadoPeliculas.R;
import es.melvono.ahorcadoPeliculas.models.Words;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordsView extends FlowLayout {

    Words words;
    ArrayList<WordView> wordViews;

    public WordsView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public WordsView(Context context, AttributeSet atts, Words phrase) {
        super(context, atts);
        init(phrase);
    }

    public void init(Words words) {
        this.words = words;
        this.wordViews = new ArrayList<WordView>();
        // Two spaces in a row give an empty piece, and so an empty WordView.
        List<String> wordList = getWordList();

        for (String wordString : wordList) {
            WordView wordView = (WordView) inflate(getContext(), R.layout.word_view, null);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            wordView.setLayoutParams(params);
            wordView.setText(wordString);
            wordView.setDefaultParams();

            wordViews.add(wordView);
            addView(wordView);
        }
    }

    /**
     * Reuses views by index, so the new Words must split into the same number of pieces as the one
     * the views were built from. For a different phrase, use updateWithNew.
     */
    public void updateWithModified(Words words) {
        if (wordViews == null) {
            init(words);
        } else {
            this.words = words;
            List<String> wordList = getWordList();

            for (int i = 0; i < wordList.size(); i++) {
                wordViews.get(i).setText(wordList.get(i));
            }
        }
    }

    /**
     * Needs init to have run, since it writes into the existing views. The real title splits into
     * the same pieces as its mask because the mask keeps every space.
     */
    public void discoverWord(Words words) {
        this.words = words;
        List<String> wordList = getRealWordList();

        for (int i = 0; i < wordList.size(); i++) {
            wordViews.get(i).setText(wordList.get(i).toUpperCase());
        }
    }

    public void updateWithNew(Words words) {
        this.removeAllViews();
        init(words);
    }

    private List<String> getWordList() {
        return Arrays.asList(this.words.getCurrentWord().split(String.valueOf(Words.SEPARATOR)));
    }

    private List<String> getRealWordList() {
        return Arrays.asList(this.words.getRealWord().split(String.valueOf(Words.SEPARATOR)));
    }

}
