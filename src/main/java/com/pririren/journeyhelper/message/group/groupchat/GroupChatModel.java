package com.pririren.journeyhelper.message.group.groupchat;

import com.pririren.journeyhelper.message.frends.chat.ChatMessageModel;

/**
 * Group message row: the same fields as a chat message.
 */
public class GroupChatModel extends ChatMessageModel {
}
