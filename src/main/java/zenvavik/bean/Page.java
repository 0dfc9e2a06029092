/*
 * Generic page wrapper holding paging counters, a list of T and a few extra fields, all exposed
 * read-only through getters.
 */
package zenvavik.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页
 */
public class Page<T> {

   @Expose
   @SerializedName("totalPages")
   private Integer totalPages;
   @Expose
   @SerializedName("totalItems")
   private Integer totalItems;
   @Expose @SerializedName("maxId")
   private Integer maxId;
   @Expose @SerializedName("currentPage")
   private Integer currentPage;
   //部分请求没有list
   private List<T> list;
   /**
    * The Integer and Long fields are boxed, so a missing value reads as null, and unboxing it
    * throws.
    */
   private Long id;
   //organisms ------start------
    private String uuid;
    public String getUuid() {
        return uuid;
    }
    public String getIs_plant() {
        return is_plant;
    }
    private String is_plant;
    //organisms ------end------

    public Long getId() {
       return id;
   }

   public List<T> getList() {
      return list;
   }

   public Integer getCurrentPage() {
      return currentPage;
   }

   public Integer getTotalPages() {
      return totalPages;
   }

   public Integer getTotalItems() {
      return totalItems;
   }

   public Integer getMaxId() {
      return maxId;
   }

}
