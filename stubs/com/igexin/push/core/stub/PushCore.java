// Stand-in for the Getui push SDK (com.igexin.push.core.stub.PushCore): the push core; this
// stand-in's work is done by com.igexin.sdk.PushManager.
package com.igexin.push.core.stub;

import com.igexin.sdk.IPushCore;

public class PushCore implements IPushCore {
}
