/*
 * Receives the result of an update check, either the raw info text or an error.
 */
package com.lanbevik.common.update;

public interface ICheckAgent {

    void setInfo(String info);

    void setError(UpdateError error);

}
