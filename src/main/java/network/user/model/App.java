package network.user.model;

import java.io.Serializable;

public class App implements Serializable {
    public String name;
}
