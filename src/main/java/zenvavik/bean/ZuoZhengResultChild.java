/*
 * Serializable record of one scored result entry, holding a name, category, position, index and a
 * list of sample entries. Only category, name and the sample list have getters and setters; score,
 * position and index have none here.
 */
package zenvavik.bean;

import java.io.Serializable;
import java.util.List;

public class ZuoZhengResultChild implements Serializable {


    /**
     * score : 0.3800151
     * name : 作者规范_发言不文明
     * category : 1
     * posY : 0
     * posX : 0
     * index : 0
     */

    private float score;
    private String name;
    private int category;
    private int posY;
    private int posX;
    private int index;
    /**
     * Null until set; the getter returns the stored list reference itself.
     */
    private List<ZuoZhengResultChildChild> sample_pic_urls;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public List<ZuoZhengResultChildChild> getSample_pic_urls() {
        return sample_pic_urls;
    }

    public void setSample_pic_urls(List<ZuoZhengResultChildChild> sample_pic_urls) {
        this.sample_pic_urls = sample_pic_urls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
