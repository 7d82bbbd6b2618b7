package com.mivorio.dev592061.app846582;

/**
 * One tweet of the timeline: its id, its author's name and screen name, and its text.
 */
public class Tweet
{
    private final long id;
    private final String name;
    private final String screenName;
    private final String text;

    public Tweet(long id, String name, String screenName, String text)
    {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
        this.text = text;
    }

    /**
     * A tweet with an id, an author and a text.
     */
    public boolean isValid()
    {
        // id must be positive. The display name may be null.
        return id > 0 && screenName != null && text != null;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getScreenName()
    {
        return screenName;
    }

    public String getText()
    {
        return text;
    }
}
