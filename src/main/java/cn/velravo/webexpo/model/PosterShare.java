/*
 * Per-poster share statistics with read, share, order and admission counters and an attached
 * Person. Its AlphabetInfo methods return null and ignore the given sort letters.
 */
package cn.velravo.webexpo.model;

import android.pattern.AlphabetInfo;

import java.io.Serializable;

import network.user.model.Person;

/**
 * 海报分享
 */
public class PosterShare implements AlphabetInfo, Serializable {
    public long objid; // PosterID
    public long uid;
    public long openid;
    public long eventid; // 展会ID
    public int readnum; // 阅读量
    public int sharenum; // 分享量
    /**
     * The timestamps here are int, unlike the long ctime and mtime in the other models.
     */
    public int ctime;
    public int mtime;
    public int status;
    public int type;
    public int ordernum;
    public int amount;
    public int admissionnum;

    public Person person;

    public int registerNum;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getSortLetters() {
        return null;
    }

    @Override
    public void setSortLetters(String sortLetters) {

    }
}
