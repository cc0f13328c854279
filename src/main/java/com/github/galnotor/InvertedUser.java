/*
 * Holds a user's avatar and nick name as Gson fills them from the request's response data;
 * toString prints both fields quoted.
 */
package com.github.galnotor;

public class InvertedUser {

    public String avatar;
    public String nickName;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("InvertedUser{");
        sb.append("avatar='").append(avatar).append('\'');
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
