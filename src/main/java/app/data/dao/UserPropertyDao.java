/*
 * Declares inserting, updating and listing all user property rows; each write takes any number of
 * entities.
 */
package app.data.dao;

import color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity;

import java.util.List;

public interface UserPropertyDao {
    void update(UserPropertyEntity ...userPropertyEntities);

    List<UserPropertyEntity> getAll();

    void insert(UserPropertyEntity ...userPropertyEntities);
}
