package com.garvario.mvg.my_virtual_guru;

/**
 * One test row of the performance screens. image holds a drawable id as text.
 */
public class Perform_Mock_List {
    String test_name, test_id, image;
    boolean selected;

    Perform_Mock_List(String test_name, String test_id, String image, boolean selected) {
        this.test_name = test_name;
        this.test_id = test_id;
        this.image = image;
        this.selected = selected;
    }

    public String getTest_name() {
        return test_name;
    }

    public String getTest_id() {
        return test_id;
    }
}
