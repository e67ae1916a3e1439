/*
 * Declares an empty abstract class with no members.
 */
package app.data.dao

abstract class BaseDao
