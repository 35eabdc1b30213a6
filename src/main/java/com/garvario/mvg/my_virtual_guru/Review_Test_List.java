/*
 * Holds one review row: the question HTML, the HTML of the chosen and correct answers, the two
 * option keys they came from, and a selection flag. Review_Test creates one per question, and its
 * adapter reads the values through the getters.
 */
package com.garvario.mvg.my_virtual_guru;

public class Review_Test_List {
    String wv_questions;
    String wv_Correct_view;
    String wv_Your_answer;
    /**
     * Review_Test always passes false here, and the adapter shown does not read it.
     */
    boolean selected = false;
    String image = null;
    String sel_options,corre_options;

    /**
     * Takes the chosen answer before the correct one, unlike the field order above; callers must
     * pass them in this order.
     */
    Review_Test_List(String wv_questions, String wv_Your_answer, String wv_Correct_view,  String sel_options, String corre_options, boolean selected) {
        this.wv_questions = wv_questions;
        this.wv_Your_answer = wv_Your_answer;
        this.wv_Correct_view = wv_Correct_view;
        this.sel_options = sel_options;
        this.corre_options = corre_options;
        this.selected = selected;
    }

    public String getWv_questions() {
        return wv_questions;
    }

    public void setWv_questions(String wv_questions) {
        this.wv_questions = wv_questions;
    }

    public String getWv_Correct_view() {
        return wv_Correct_view;
    }

    public void setWv_Correct_view(String wv_Correct_view) {
        this.wv_Correct_view = wv_Correct_view;
    }

    public String getWv_Your_answer() {
        return wv_Your_answer;
    }

    public void setWv_Your_answer(String wv_Your_answer) {
        this.wv_Your_answer = wv_Your_answer;
    }

    public String getSel_options() {
        return sel_options;
    }

    public void setSel_options(String sel_options) {
        this.sel_options = sel_options;
    }

    public String getCorre_options() {
        return corre_options;
    }

    public void setCorre_options(String corre_options) {
        this.corre_options = corre_options;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
