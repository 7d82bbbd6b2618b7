package com.mivorio.dev592061.app846582;

import com.bumptech.glide.request.Request;

/**
 * Holds the Glide request of a target that keeps none itself, such as ClearingTarget.
 */
public class RequestTracker
{
    /**
     * Null until setRequest; ClearingTarget stores and reads its request here.
     */
    private Request request;

    public Request getRequest()
    {
        return request;
    }

    public void setRequest(Request request)
    {
        this.request = request;
    }
}
