package cn.velravo.webexpo.model;

/**
 * One slice of a pie chart: its label and its value.
 */
public class PieBean {
    private String name;
    private float value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
