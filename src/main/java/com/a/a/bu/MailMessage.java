package com.a.a.bu;

/**
 * A Part that holds headers by name, a subject, an address and Message2 attachments that can be
 * looked up by id.
 */
public interface MailMessage extends Part
{
    @Override
    public void setAddress(String address);

    public boolean addPart(Message2 part);

    public void insertPart(Message2 part);

    public void setSubject(String subject);

    public String[] getHeaderValues(String name);

    public void setHeader(String name, String value);

    public boolean hasHeader(String name);

    public boolean isHeaderEmpty(String name);

    public String getHeader(String name);

    public Message2 getPart(String id);

    public void removeHeader(String name);

    public void clearHeader(String name);

    @Override
    public String getAddress();

    public String getSubject();

    public Message2[] getParts();

    public String getBody();

    public void clear();

    public boolean headerEquals(String name, String value);

    public boolean headerContains(String name, String value);
}
