// Stand-in for a Unity Ads gateway protocol message (gateway.v1.y_2), named as the callers
// name it; used only as a return type of the unreferenced src/main/java/app/proto interfaces.
package gateway.v1;

public final class y_2 {
}
