/*
 * Holds one match as parsed from the server's match list: two teams with a title and image each,
 * start and end times, competition, channel and commentary names, and the links array. It is a
 * plain mutable holder, filled field by field through setters and read back through getters.
 * Nothing is checked or derived here.
 */
package com.app.canraytv.Model;

import org.json.JSONArray;

public class MatchModel {
    private int id;
    private String team1Title, team1Image, team2Title, team2Image;
    /**
     * These are boxed Longs, so a time that was never set reads as null rather than zero.
     * EventActivity fills both through getLong.
     */
    private Long startTime, endTime;
    private String competition, channel, commentary;
    /**
     * The links stay as the unparsed JSON array, and this class never looks inside it, so readers
     * must walk the entries themselves.
     */
    private JSONArray links;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeam1Title() {
        return team1Title;
    }

    public void setTeam1Title(String team1Title) {
        this.team1Title = team1Title;
    }

    public String getTeam1Image() {
        return team1Image;
    }

    public void setTeam1Image(String team1Image) {
        this.team1Image = team1Image;
    }

    public String getTeam2Title() {
        return team2Title;
    }

    public void setTeam2Title(String team2Title) {
        this.team2Title = team2Title;
    }

    public String getTeam2Image() {
        return team2Image;
    }

    public void setTeam2Image(String team2Image) {
        this.team2Image = team2Image;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    /**
     * Returns the same array object that was set, so a change made through it also shows in this
     * model.
     */
    public JSONArray getLinks() {
        return links;
    }

    public void setLinks(JSONArray links) {
        this.links = links;
    }
}
