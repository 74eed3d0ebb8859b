# make makefile for Solaris 2.x and the SunPro C compiler
# AQMbase names the directory of the adapter run-time
%inc
CC = cc
CFLAGS = -c -KPIC -I$(AQMbase)/include
LDFLAGS = -L$(AQMbase)/lib

all: %all
%lnk
clean:
	rm -f *.o *.so
