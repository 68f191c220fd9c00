// Stands in for the Facebook login request under its shrunk name (no Facebook login here).
package com.facebook.login;

public class r_2 {
}
