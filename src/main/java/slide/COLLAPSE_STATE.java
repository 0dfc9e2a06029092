package slide;

/**
 * NONE means neither fully expanded nor fully folded.
 */
public enum COLLAPSE_STATE {
	EXPANDED, /* 全部展开 */
	FOLDED, /* 完全折叠 */
	NONE
}
