/*
 * A request body filled through setters only: nothing in the class reads its values back, and each
 * field stays null, or false for the flag, until its setter runs.
 */
package zenvavik.bean.post;

import java.util.List;

import zenvavik.bean.nest.AnswerLink;

/**
 * Request body of an answer to a question or a reply to an answer.
 */
public class Answer {

    private List<String> pictures;
    /**
     * Set beside pictures; the class does not check that the two lists match in length or order.
     */
    private List<String> pictureFileTokens;
    private String regionCode;
    private String description;
    private List<AnswerLink> links;
    private boolean bmVisible;

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setPictureFileTokens(List<String> pictureFileTokens) {
        this.pictureFileTokens = pictureFileTokens;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLinks(List<AnswerLink> links) {
        this.links = links;
    }

    public void setBmVisible(boolean bmVisible) {
        this.bmVisible = bmVisible;
    }
}
