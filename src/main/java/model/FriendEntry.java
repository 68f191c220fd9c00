package model;

import java.io.Serializable;

/**
 * The friend who owns a recipe read from the server (its "user" object): id, user name and full
 * name.
 */
public class FriendEntry implements Serializable {

    public long userId;
    public String username;
    public String fullName;
}
