package com.a.a.bu;

/**
 * A Part that holds headers by name, a subject, an address and MessagePart attachments that can be
 * looked up by id.
 */
public interface MailMessage extends Part
{
    @Override
    public void setAddress(String address);

    public boolean addPart(MessagePart part);

    public void insertPart(MessagePart part);

    public void setSubject(String subject);

    public String[] getHeaderValues(String name);

    public void setHeader(String name, String value);

    public boolean hasHeader(String name);

    public boolean isHeaderEmpty(String name);

    public String getHeader(String name);

    public MessagePart getPart(String id);

    public void removeHeader(String name);

    public void clearHeader(String name);

    @Override
    public String getAddress();

    public String getSubject();

    public MessagePart[] getParts();

    public String getBody();

    public void clear();

    public boolean headerEquals(String name, String value);

    public boolean headerContains(String name, String value);
}
