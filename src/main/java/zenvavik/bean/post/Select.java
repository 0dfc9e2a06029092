/*
 * An immutable pair of an id and a user selection string. @Expose keeps both fields even when Gson
 * excludes unannotated fields, and they are written as id and userSelect.
 */
package zenvavik.bean.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**日记点选择评论
 */

public class Select {
	
	@Expose
	@SerializedName("id")
	private final Long id;
	
	@Expose
	@SerializedName("userSelect")
	private final String userSelect;
	
	public Select(Long id,String select){
		this.id = id;
		this.userSelect = select;
	}
	

}
