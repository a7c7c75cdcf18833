// Stand-in for the nullness annotation that Play services' build tools write into its published sources; it is
// not shipped in any served jar. It only marks a value as never null.
package androidx.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface RecentlyNonNull {
}
