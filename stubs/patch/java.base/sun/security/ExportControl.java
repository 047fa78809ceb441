// Stand-in for the JDK 1.1 marker interface sun.security.ExportControl (gone from the JDK).
package sun.security;

public interface ExportControl {
}
