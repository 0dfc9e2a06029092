/*
 * A mutable answer payload holding a description, a region code and a full region name, a target
 * answer id, two picture lists, links and a visibility flag; each getter and setter stores or
 * returns the same reference, with no copying and no checks.
 */
package zenvavik.bean.post;

import java.util.List;

import zenvavik.bean.nest.AnswerLink;

public class QequestAnswer {

    private List<String> pictures;
    private String regionCode;
    private String description;
    private String targetAnswerId;
    /**
     * This list is separate from pictures, and nothing here keeps the two lists at the same length
     * or in the same order.
     */
    private List<String> pictureFileTokens;
    /**
     * Stays false until setBmVisible is called.
     */
    private boolean bmVisible;
    private List<AnswerLink> links;
    /**
     * Set independently of regionCode, so changing one does not update the other.
     */
    private String regionFullName;


    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTargetAnswerId() {
        return targetAnswerId;
    }

    public void setTargetAnswerId(String targetAnswerId) {
        this.targetAnswerId = targetAnswerId;
    }

    public List<String> getPictureFileTokens() {
        return pictureFileTokens;
    }

    public void setPictureFileTokens(List<String> pictureFileTokens) {
        this.pictureFileTokens = pictureFileTokens;
    }


    public boolean isBmVisible() {
        return bmVisible;
    }

    public void setBmVisible(boolean bmVisible) {
        this.bmVisible = bmVisible;
    }

    public List<AnswerLink> getLinks() {
        return links;
    }

    public void setLinks(List<AnswerLink> links) {
        this.links = links;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }
}
