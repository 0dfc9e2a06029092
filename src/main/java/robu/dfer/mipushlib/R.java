package robu.dfer.mipushlib;

/**
 * Wrapper class for resource
 *
 */
 public final class R {
}
