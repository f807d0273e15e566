// Stand-in for the Getui push SDK (com.igexin.sdk.IPushCore): the push core type.
package com.igexin.sdk;

public interface IPushCore {
}
