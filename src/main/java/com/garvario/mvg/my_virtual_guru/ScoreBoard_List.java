package com.garvario.mvg.my_virtual_guru;

/**
 * One leaderboard row of Score_Card: the user's id, full name, score and image file name.
 */
public class ScoreBoard_List {
    String user_id, name, score, image;
    boolean selected;

    ScoreBoard_List(String user_id, String name, String score, String image, boolean selected) {
        this.user_id = user_id;
        this.name = name;
        this.score = score;
        this.image = image;
        this.selected = selected;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getImage() {
        return image;
    }
}
