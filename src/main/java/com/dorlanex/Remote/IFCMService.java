/*
 * Declares no requests; Common.getFCMService still builds a client for it.
 */
package com.dorlanex.Remote;

public interface IFCMService {
}
