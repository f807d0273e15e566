/*
 * Declares a service that takes all of its behaviour from the SDK's PushService and adds nothing.
 */
package com.elnenex.shortvideo.ui.service;

import com.igexin.sdk.PushService;

public class ClientPushService extends PushService {
}
